// Ersatz für die Bibliothek des Herstellers: Beurteilungs-Konfiguration (von der Bean nur als Typ des Caches verwendet)
package at.letto.beuteilungsschema.dto;

public class BeurteilungsconfigDTO {
}
