// Stand-in for carbon.widget.CheckBox from the Carbon UI library (not served here). Like carbon's,
// it is a Button that is Checkable (not a platform CompoundButton, so its only
// setOnCheckedChangeListener is the carbon one taking (CheckBox, CheckedState)). A click toggles
// it; every change of state, by click or setChecked, is reported to the listener. The check mark
// is the theme's checkbox button drawable (android:button of the checkbox style, or of the XML).
package carbon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Checkable;
import carbon.drawable.CheckedState;

public class CheckBox extends Button implements Checkable {

  public interface OnCheckedChangeListener {
    void onCheckedChanged(CheckBox checkBox, CheckedState checked);
  }

  private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

  private CheckedState checkedState = CheckedState.UNCHECKED;
  private OnCheckedChangeListener onCheckedChangeListener;

  public CheckBox(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.checkboxStyle);
    TypedArray a = context.obtainStyledAttributes(
        attrs, new int[] {android.R.attr.button}, android.R.attr.checkboxStyle, 0);
    setCompoundDrawablesRelativeWithIntrinsicBounds(a.getDrawable(0), null, null, null);
    a.recycle();
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.onCheckedChangeListener = listener;
  }

  @Override
  public boolean isChecked() {
    return checkedState == CheckedState.CHECKED;
  }

  @Override
  public void setChecked(boolean checked) {
    setCheckedState(checked ? CheckedState.CHECKED : CheckedState.UNCHECKED);
  }

  @Override
  public void toggle() {
    setChecked(!isChecked());
  }

  @Override
  public boolean performClick() {
    toggle();
    return super.performClick();
  }

  private void setCheckedState(CheckedState state) {
    if (checkedState == state) {
      return;
    }
    checkedState = state;
    refreshDrawableState();
    if (onCheckedChangeListener != null) {
      onCheckedChangeListener.onCheckedChanged(this, state);
    }
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    // Called from the View constructor too, before checkedState is assigned (isChecked() is false).
    if (isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }
}
