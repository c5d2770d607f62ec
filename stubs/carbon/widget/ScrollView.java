// Stand-in for carbon.widget.ScrollView from the Carbon UI library (not served here): a plain
// platform ScrollView.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollView extends android.widget.ScrollView {

  public ScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
