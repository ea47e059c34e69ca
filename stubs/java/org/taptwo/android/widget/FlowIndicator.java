// Stand-in for the taptwo ViewFlow library's FlowIndicator: what a ViewFlow tells about the
// page now shown.
package org.taptwo.android.widget;

import android.view.View;

/**
 * Has no onScrolled call, unlike taptwo's interface.
 */
public interface FlowIndicator {

    void setViewFlow(ViewFlow view);

    void onSwitched(View view, int position);
}
