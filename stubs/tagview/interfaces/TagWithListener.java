/*
 * Stand-in for the tagview (FlexboxUtils) library's tagview.interfaces.TagWithListener (the library
 * is not served here): a tag view reports a tap on its item.
 */
package tagview.interfaces;

public interface TagWithListener<T> {
    void onItemSelect(T item);
}
