/*
 * Category node of the question tree. Each row points to its parent through the idParent column
 * and sees its children as an ordered list.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;
import javax.persistence.*;

/** Kategorie im Fragenbaum */
@Entity
@Table(name = "category")
@NamedQuery(name = "Category.findAll", query = "select c from Category c")
public class Category {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    /**
     * This is the owning side, because the categories list is mapped by it. Only changes to this
     * field decide the stored parent.
     */
    @ManyToOne
    @JoinColumn(name = "idParent")
    private Category parent;
    /** Unterkategorien in ihrer Reihenfolge (Spalte categories_ORDER) */
    @OneToMany(mappedBy = "parent")
    @OrderColumn(name = "categories_ORDER")
    private List<Category> categories = new ArrayList<>();

    public int getId() { return id; }
    public List<Category> getCategories() { return categories; }
}
