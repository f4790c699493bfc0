/*
 * Supplies ResourceStore's asset streams from an Android AssetManager: openAsset wraps the stream
 * that AssetManager.open returns for the subpath in a DataInputStream.
 */
package com.jalvilix.samplepack.common;

import android.content.res.AssetManager;

import com.jalvilix.util.ResourceStore;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the bundled assets through the activity's AssetManager.
 */
class AssetResourceStore extends ResourceStore {
	final AssetManager assets;
	
	AssetResourceStore(AssetManager assets) {
		this.assets = assets;
	}
	
	protected DataInputStream openAsset(String assetSubPath) throws IOException {
		return new DataInputStream(assets.open(assetSubPath));
	}
}
