/*
 * Callback that receives a clicked view and its item of type T.
 */
package independenceday.videomaker.i_class;

import android.view.View;

public interface OnItemClickListner<T> {
    void onItemClick(View view, T item);
}
