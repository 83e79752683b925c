// Ersatz für die Bibliothek des Herstellers: Wertepaar, auch Ziel von JPQL "select new"
package at.letto.dto;

public class Pair<A, B> {

    public A a;
    public B b;

    public Pair(A a, B b) {
        this.a = a;
        this.b = b;
    }

    /** für "select new at.letto.dto.Pair(s.id, count(...))": EclipseLink sucht den Konstruktor mit genau diesen Typen */
    @SuppressWarnings("unchecked")
    public Pair(Integer a, Long b) { this((A) a, (B) b); }

    public Pair(int a, Long b) { this(Integer.valueOf(a), b); }
}
