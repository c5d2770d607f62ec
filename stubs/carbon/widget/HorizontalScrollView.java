// Stand-in for carbon.widget.HorizontalScrollView from the Carbon UI library (not served here): a
// plain platform HorizontalScrollView.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalScrollView extends android.widget.HorizontalScrollView {

  public HorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
