INSERT INTO info (name, wert) SELECT 'db_change', '41' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM info WHERE name = 'db_change')
