// Stand-in for carbon.widget.LinearLayout from the Carbon UI library (not served here): a plain
// platform LinearLayout (Java, so the inherited HORIZONTAL/VERTICAL constants are reachable as
// carbon.widget.LinearLayout.HORIZONTAL from Kotlin) with carbon's nested LayoutParams.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayout extends android.widget.LinearLayout {

  public LinearLayout(Context context) {
    super(context);
  }

  public LinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static class LayoutParams extends android.widget.LinearLayout.LayoutParams {

    public LayoutParams(int width, int height) {
      super(width, height);
    }
  }
}
