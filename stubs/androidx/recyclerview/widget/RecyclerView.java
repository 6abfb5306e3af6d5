package androidx.recyclerview.widget;

/**
 * Stand-in for androidx RecyclerView, which Maven serves only as an AAR: the one field of this
 * type is never used, so the class is empty.
 */
public class RecyclerView {
}
