// Stand-in for BadgeView (q.rorbin:badgeview, not served here): a number badge bound to a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge bindTarget(View view);

    void hide(boolean animate);
}
