/*
 * Pull-to-refresh list view with an inflated header that starts hidden above the first row. The
 * constructor measures the header and hides it with a top padding of minus its height. onScroll
 * stores the first visible position, and onTouchEvent uses it to start a drag only at the top of
 * the list. The drag then moves state among DONE, PULL and RELEASE by comparing the drag distance
 * with the header height, and reshapes the padding. Releasing in RELEASE enters REFRESHING and
 * calls the listener, and the header stays open until the caller runs onRefreshComplete.
 */
package com.talrevan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevan.R;
import com.talrevan.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表,拓展ListView添加Header中设置的自定义的HeaderView占用空间
 */
public class ScrollListView extends ListView implements AbsListView.OnScrollListener {
	/*列表状态*/
	/**
	 * State machine for pull to refresh: DONE (header hidden), PULL (dragged less than the header
	 * height), RELEASE (dragged at least that far), REFRESHING (header fully shown until something
	 * calls onRefreshComplete()).
	 */
	private final static int RELEASE = 0;
	private final static int PULL = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	
	/*成员常量声明*/
	private final static int UP_ARROW_DEGREE = -180;	//表头箭头图片上拉过程中的旋转角度
	private final static int DOWN_ARROW_DEGREE = 0;		//表头箭头图片下拉过程中的旋转角度
	private final static int ROTATE_ANIMATION_DURATION = 250;	//箭头图片动画执行时间
	
	/*成员变量声明*/
	private ImageView arrowView;	//箭头视图
	private ProgressBar progressBar;	//进度条视图
	private LinearLayout headerView;	//列表表头视图
	private TextView tipsView;			//列表表头文字显示视图
	private TextView lastUpdatedView;	//最近一次刷新时间
	private int headerWidth;			//列表表头布局视图宽度
	private int headerHeight;			//列表表头布局视图高度
	private int firstVisibleItem;		//列表首个可视项
	/**
	 * Holds one of RELEASE, PULL, REFRESHING or DONE; updateHeaderState reads it, so callers
	 * change it first and then call that method.
	 */
	private int state;					//列表状态
	/**
	 * True once the current gesture has a start point; cleared on ACTION_UP so each gesture
	 * records its own downY.
	 */
	private boolean downRecorded;		//是否记录过下拉时位点
	/**
	 * Set only when a move enters RELEASE, so a later return to PULL knows the arrow is turned up
	 * and must rotate back.
	 */
	private boolean needsRotateBack;	//是否需要回旋转动画
	/**
	 * Y coordinate where the drag began; every distance in onTouchEvent is moveY minus this value.
	 */
	private int downY;					//下拉到的位点
	private LayoutInflater inflater;	//布局管理器
	private RotateAnimation rotateUp;	//列表向上滚动时的回旋转动画
	private RotateAnimation rotateDown;	//列表向下滚动时的回旋转动画
	
	/**
	 * Null is allowed; notifyRefresh then does nothing, and the header still stays in REFRESHING
	 * until onRefreshComplete is called.
	 */
	public RefreshListener refreshListener;	//刷新监听器
	
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}
	
	/**
	 * 更新表头状态
	 */
	private void updateHeaderState() {
		switch(state) {
		case RELEASE:
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			
			arrowView.clearAnimation();
			// rotateUp keeps its end angle (fill after), so the arrow stays turned to -180 while
			// the state is RELEASE.
			arrowView.startAnimation(rotateUp);
			
			tipsView.setText("松开刷新");
			Logger.debug("abc", "当前状态，松开刷新");
			break;
		case PULL:
			progressBar.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);
			// After RELEASE the arrow is held at -180, so falling back to PULL plays rotateDown to
			// turn it to 0 instead of snapping.
			if(needsRotateBack) {
				needsRotateBack = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateDown);
				tipsView.setText("下拉刷新");
			} else {
				tipsView.setText("下拉刷新");
			}
			
			Logger.debug("abc", "当前状态，下拉刷新");
			break;
		case REFRESHING:
			// Zero top padding shows the whole header for as long as the refresh lasts, whatever
			// the finger did.
			headerView.setPadding(0, 0, 0, 0);
			headerView.invalidate();
			
			progressBar.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			tipsView.setText("正在刷新...");
			lastUpdatedView.setVisibility(View.VISIBLE);
			
			Logger.debug("abc", "当前状态,正在刷新...");
			break;
		case DONE:
			// Top padding of minus the height pushes the header out of view; with a header 60 px
			// tall the padding is -60.
			headerView.setPadding(0, -1*headerHeight, 0, 0);
			headerView.invalidate();
			
			progressBar.setVisibility(View.GONE);
			arrowView.clearAnimation();
			arrowView.setImageResource(R.drawable.arrow);
			tipsView.setText("下拉刷新");
			lastUpdatedView.setVisibility(View.VISIBLE);
			Logger.debug("abc", "当前状态，done");
			break;
		}
	}
	
	/**
	 * 初始化视图
	 * @param context
	 */
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.listview_head,
				null);

		arrowView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		arrowView.setMinimumWidth(50);
		arrowView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedView = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);
		
		// The header is not laid out yet, so it is measured by hand to learn its height before the
		// padding that hides it is set.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		//初始隐藏表头
		state = DONE;
		headerView.setPadding(0, -1*headerHeight, 0, 0);
		headerView.invalidate();

		Logger.debug("size", "width:" + headerWidth + " height:" + headerHeight);

		this.addHeaderView(headerView);
		this.setOnScrollListener(this);
		
		// Pivot values of 0.5 relative to the view itself turn the arrow around its own centre.
		rotateUp = new RotateAnimation(0, UP_ARROW_DEGREE,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(ROTATE_ANIMATION_DURATION);
		rotateUp.setFillAfter(true);
		
		rotateDown = new RotateAnimation(UP_ARROW_DEGREE, DOWN_ARROW_DEGREE,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(ROTATE_ANIMATION_DURATION);
		rotateDown.setFillAfter(true);
	}
	
	/**
	 * 测量视图
	 * @param child 视图
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if(params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a parent spec and padding of 0, the header's own width parameter decides the width
		// spec instead of any real parent size.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int childHeightSpec;
		int lpHeight = params.height;
		// Only a fixed positive height is measured exactly; WRAP_CONTENT and FILL_PARENT are
		// negative constants, so they get UNSPECIFIED and the header takes its natural height.
		if(lpHeight > 0)
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		else 
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	private void notifyRefresh() {
		if(refreshListener != null)
			refreshListener.refresh();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only this value is kept from the scroll callback; a value of 0 tells onTouchEvent that
		// the list is at its top.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * 响应列表触屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:	//按下
			// A press counts as a drag start only when the list shows its first row, and
			// downRecorded stops a later press in the same gesture from moving the start.
			if(firstVisibleItem == 0 && downRecorded == false) {
				downY = (int)event.getY();
				downRecorded = true;
				
				Logger.debug("abc", "在down时候记录当前位置‘");
			}
			break;
		case MotionEvent.ACTION_UP:		//抬起
			// On release, PULL falls back to DONE with no refresh, and RELEASE becomes REFRESHING
			// and notifies the listener. The RELEASE check comes after the PULL branch, which has
			// already set DONE, so the two changes never chain.
			if(state != REFRESHING) {
				if(state == DONE) {
				} else if(state == PULL) {
					state = DONE;
					updateHeaderState();	//更新状态
					Logger.debug("abc", "由下拉刷新状态，到done状态");
				}
				if(state == RELEASE) {
					state = REFRESHING;
					updateHeaderState();
					notifyRefresh();//开始刷新
					Logger.debug("abc", "由松开刷新状态，到done状态");
				}
			}
			downRecorded = false;
			needsRotateBack = false;
			break;
		case MotionEvent.ACTION_MOVE:	//移动
			int moveY = (int) event.getY();
			// If the press came while the list was scrolled, the first move after reaching the top
			// becomes the drag start.
			if(!downRecorded && firstVisibleItem == 0) {
				Logger.debug("abc", "在move时候记录下位置");
				downRecorded = true;
				downY = moveY;
			}
			if(state != REFRESHING && downRecorded) {
				// Checks run in order within one event. With a 60 px header, dragging 70 turns
				// PULL into RELEASE, going back to 40 returns to PULL, and going to 0 or above the
				// start ends in DONE.
				if(state == RELEASE) {
					if(moveY - downY < headerHeight && moveY - downY > 0) {
						state = PULL;
						updateHeaderState();
						Logger.debug("abc", "由松开刷新状态转变到下拉刷新状态");
					} else if(moveY - downY <= 0) {
						state = DONE;
						updateHeaderState();
						Logger.debug("abc", "由松开刷新状态转变到done状态");
					}
				}
				if(state == PULL) {
					if(moveY - downY >= headerHeight) {
						state = RELEASE;
						needsRotateBack = true;
						updateHeaderState();
						Logger.debug("abc", "由done或者下拉刷新状态转变到松开刷新");
					} else if(moveY - downY <= 0) {
						state = DONE;
						updateHeaderState();
						Logger.debug("abc", "由DOne或者下拉刷新状态转变到done状态");
					}
				}
				
				// Any positive drag from DONE enters PULL, so the padding update below runs in the
				// same event.
				if(state == DONE && moveY-downY > 0) {
					state = PULL;
					updateHeaderState();
				}
				
				if(state == PULL) {
					// Padding is drag minus header height: a 20 px drag on a 60 px header gives
					// -40, exposing 20 px of header.
					headerView.setPadding(0, -1*headerHeight 
							 + (moveY - downY), 0, 0);
					headerView.invalidate();
				}
				if(state == RELEASE) {
					// The same formula past the threshold gives positive padding; a 90 px drag on
					// a 60 px header leaves a 30 px gap above it.
					headerView.setPadding(0, (moveY-downY) - headerHeight, 0, 0);
					headerView.invalidate();
				}
			}
			break;
		}
		// The event always goes on to ListView as well, so normal scrolling and item clicks still
		// work during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * 刷新完成: 回到DONE, 隐藏表头并显示最近更新时间
	 */
	public void onRefreshComplete() {
		// Works from any state, not only REFRESHING; a call always hides the header and updates
		// the time stamp.
		state = DONE;
		lastUpdatedView.setText("最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		updateHeaderState();
	}

	/**
	 * 设置下拉刷新监听器
	 * @param rl 刷新监听器,实现了RefreshListener接口的对象
	 */
	public void setOnRefreshListener(RefreshListener rl) {
		// Replaces any earlier listener, since only one listener is held.
		this.refreshListener = rl;
	}
}
