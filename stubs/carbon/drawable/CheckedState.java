// Stand-in for carbon.drawable.CheckedState from the Carbon UI library (not served here): the
// state a carbon.widget.CheckBox reports to its OnCheckedChangeListener.
package carbon.drawable;

public enum CheckedState {
  UNCHECKED,
  CHECKED
}
