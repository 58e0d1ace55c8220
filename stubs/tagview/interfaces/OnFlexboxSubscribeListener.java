/*
 * Stand-in for the tagview (FlexboxUtils) library's tagview.interfaces.OnFlexboxSubscribeListener
 * (the library is not served here): told the selected tags after each tap.
 */
package tagview.interfaces;

import java.util.List;

public interface OnFlexboxSubscribeListener<T> {
    void onSubscribe(List<T> selectedItem);
}
