// Ersatz für die Bibliothek des Herstellers: Aufzählung QuestionType
package at.letto.dto.enums;

/** Typ einer Frage */
public enum QuestionType {
    MoodleMultichoice, MoodleMatching, MoodleEssay, MoodleCloze
}
