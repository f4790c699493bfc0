Demo pattern 1 (placeholder)
