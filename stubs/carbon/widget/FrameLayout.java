// Stand-in for carbon.widget.FrameLayout from the Carbon UI library (not served here): a platform
// FrameLayout that can clip itself and its children to rounded corners (setCornerRadius).
package carbon.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public class FrameLayout extends android.widget.FrameLayout {

  private float cornerRadius;

  public FrameLayout(Context context) {
    super(context);
  }

  public FrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Rounds the corners by {@code cornerRadius} pixels and clips the content to them; 0 turns it off. */
  public void setCornerRadius(float cornerRadius) {
    this.cornerRadius = cornerRadius;
    if (cornerRadius > 0) {
      setOutlineProvider(new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
          outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), FrameLayout.this.cornerRadius);
        }
      });
      setClipToOutline(true);
    } else {
      setOutlineProvider(ViewOutlineProvider.BACKGROUND);
      setClipToOutline(false);
    }
    invalidateOutline();
  }
}
