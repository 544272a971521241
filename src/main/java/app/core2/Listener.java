package app.core2;

/**
 * MultiTask kind 1 casts its callback to this class, so callbacks passed there must extend it.
 */
public abstract class Listener implements ItemListener {
    public abstract void onStart ();
    public abstract void onItem (Object content);
}
