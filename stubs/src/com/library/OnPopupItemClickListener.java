// Stand-in for PopupView (package com.library, no known coordinate, not served here): told which item of a PopupView was chosen.
package com.library;

public interface OnPopupItemClickListener {
    void onItemClick(int position, int checkId, String checkString);
}
