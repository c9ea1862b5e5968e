# Format: one line per publication, "HRnnnnn [HRnnnnn ...] {description} PMID:n"; no data ships.
