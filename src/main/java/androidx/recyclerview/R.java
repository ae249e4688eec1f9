package androidx.recyclerview;

public final class R
{
  private R(){}

  public static final class attr
  {
    public static int fastScrollEnabled=2130969074;
    public static int fastScrollHorizontalThumbDrawable=2130969075;
    public static int fastScrollHorizontalTrackDrawable=2130969076;
    public static int fastScrollVerticalThumbDrawable=2130969077;
    public static int fastScrollVerticalTrackDrawable=2130969078;
    public static int layoutManager=2130969262;
    public static int recyclerViewStyle=2130969613;
    public static int reverseLayout=2130969625;
    public static int spanCount=2130969728;
    public static int stackFromEnd=2130969744;
    private attr(){}

  }
  public static final class dimen
  {
    public static int fastscroll_default_thickness=2131165506;
    public static int fastscroll_margin=2131165507;
    public static int fastscroll_minimum_range=2131165508;
    public static int item_touch_helper_max_drag_scroll_per_frame=2131165642;
    public static int item_touch_helper_swipe_escape_max_velocity=2131165643;
    public static int item_touch_helper_swipe_escape_velocity=2131165644;
    private dimen(){}

  }
  public static final class id
  {
    public static int item_touch_helper_previous_elevation=2131362311;
    private id(){}

  }
  public static final class styleable
  {
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_orientation;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;
    public static int[] RecyclerView={
      android.R.attr.orientation, android.R.attr.clipToPadding,
      android.R.attr.descendantFocusability, 2130969074,
      2130969075, 2130969076,
      2130969077, 2130969078,
      2130969262, 2130969625,
      2130969728, 2130969744};
    private styleable(){}

  }
}
