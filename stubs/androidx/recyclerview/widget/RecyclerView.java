/* Stand-in for androidx.recyclerview's RecyclerView, whose exceptionLabel() is package-private in the served
   library: here it is public, the one member ViewAndStringHelpers.appendExceptionLabel calls. It names the view. */
package androidx.recyclerview.widget;

public class RecyclerView {
    public String exceptionLabel() {
        return " " + super.toString();
    }
}
