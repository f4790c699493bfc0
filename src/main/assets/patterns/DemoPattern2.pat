Demo pattern 2 (placeholder)
