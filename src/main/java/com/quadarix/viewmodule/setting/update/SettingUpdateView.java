/*
 * Shows an update screen with a version label, an update button shown only when an update exists,
 * and release notes split into six-line pages that left and right keys flip through. The
 * constructors run init, which inflates the layout and builds the slide animations; setData then
 * fills the view. dispatchKeyEvent sends key-down events through performKeyDown to keyOk, keyLeft
 * or keyRight. Two text views take turns: one shows the current page while the other is gone, and
 * each page turn swaps them and flips bIsFirst.
 */
package com.quadarix.viewmodule.setting.update;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MImageView;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basectrl.Util;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.viewmodule.setting.common.SettingInterface;

import java.util.ArrayList;

public class SettingUpdateView extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay {

	private Context mContext = null;

	private MTextView mTxtOne;
	private MTextView mTxtTwo;

	private MTextView mTxtUpdateVersion;

	private MImageView mImgPageLeftArrow;
	private MImageView mImgPageRightArrow;

	private MTextView mUpdateBtn;

	/**
	 * Slides over the distance set in animationInit: OneLeft moves a view out to the left, TwoLeft
	 * brings one in from the right, OneRight brings one in from the left, and TwoRight moves one
	 * out to the right.
	 */
	private Animation mOneLeftTranslate;
	private Animation mTwoLeftTranslate;
	private Animation mOneRightTranslate;
	private Animation mTwoRightTranslate;

	private AnimationSet mOneLeftDismissSet;
	private AnimationSet mTwoRightDismissSet;

	/**
	 * True while mTxtOne is the visible page view; each successful page turn flips it.
	 */
	private boolean bIsFirst;
	/**
	 * Set by setData when the notes need two or more pages; while false, keyLeft and keyRight turn
	 * no page.
	 */
	private boolean bHasToTurnUpPage;
	private int mTotalPageCount;
	/**
	 * Page on screen, as an index into mTxtPageList; the bounds checks in keyLeft and keyRight
	 * keep it between 0 and size - 1.
	 */
	private int mPageIndex = 0;

	public void setData(String updataVersion, String text, boolean hasUpdate) {
		// 升级版本号
		mTxtUpdateVersion.setText(updataVersion);
		// With an update, the button gets the highlighted cursor background; without one it is
		// hidden and this view is placed at x 320, y 120 with wrap-content size.
		if (hasUpdate) {
			mUpdateBtn.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_cursor_highlighted);
			mUpdateBtn.setVisibility(View.VISIBLE);
		} else if (!hasUpdate) {
			mUpdateBtn.setVisibility(View.INVISIBLE);
			this.setMLayoutParams(new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 320, 120));
		}

		// Paging is decided after the split, because the flag depends on how many pages it
		// produced.
		setEachPageData(text);
		// 翻页
		if (mTxtPageList.size() >= 2) {
			bHasToTurnUpPage = true;
		} else {
			bHasToTurnUpPage = false;
		}

		// The arrows are only ever shown here, so with one page they keep the visibility set by
		// init and the layout.
		if (bHasToTurnUpPage) {
			mImgPageLeftArrow.setVisibility(View.VISIBLE);
			mImgPageRightArrow.setVisibility(View.VISIBLE);
		}
	}

	public SettingUpdateView(Context context) {
		super(context);
		init();
	}

	public SettingUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SettingUpdateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mContext = getContext();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View rootView = inflater.inflate(R.layout.view_setting_system_update_layout, this, true);
		mTxtOne = (MTextView) rootView.findViewById(R.id.first_tv);
		mTxtTwo = (MTextView) rootView.findViewById(R.id.second_tv);
		mTxtOne.setMLineSpacing(18f);
		mTxtTwo.setMLineSpacing(18f);
		mTxtUpdateVersion = (MTextView) rootView.findViewById(R.id.updateVersion);
		mImgPageLeftArrow = (MImageView) rootView.findViewById(R.id.update_pageleft_arrow);
		mImgPageRightArrow = (MImageView) rootView.findViewById(R.id.update_pageright_arrow);
		mUpdateBtn = (MTextView) rootView.findViewById(R.id.updateBtn);

		mTxtOne.setVisibility(VISIBLE);
		mTxtTwo.setVisibility(GONE);
		mImgPageRightArrow.setVisibility(INVISIBLE);

		bIsFirst = true;
		bHasToTurnUpPage = false;

		animationInit();
	}

	private void animationInit() {

		// Alpha from 1 to 1 keeps the view fully opaque, so in the dismiss sets only the
		// translation is visible.
		Animation alphaAnimation = new AlphaAnimation(1, 1);
		alphaAnimation.setDuration(500);
		alphaAnimation.setFillAfter(false);
		alphaAnimation.setDuration(500);

		// The slide distance is Util.convertIn applied to 652; every translation moves by this
		// amount, horizontally only.
		int width = Util.convertIn(652);
		mOneLeftTranslate = new TranslateAnimation(0, -width, 0, 0);
		mOneLeftTranslate.setDuration(500);
		mOneLeftTranslate.setFillAfter(false);
		mOneLeftTranslate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		mTwoLeftTranslate = new TranslateAnimation(width, 0, 0, 0);
		mTwoLeftTranslate.setDuration(500);
		mTwoLeftTranslate.setFillAfter(false);
		mTwoLeftTranslate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		mOneRightTranslate = new TranslateAnimation(-width, 0, 0, 0);
		mOneRightTranslate.setDuration(500);
		mOneRightTranslate.setFillAfter(false);
		mOneRightTranslate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		mTwoRightTranslate = new TranslateAnimation(0, width, 0, 0);
		mTwoRightTranslate.setDuration(500);
		mTwoRightTranslate.setFillAfter(false);
		mTwoRightTranslate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		// Both sets share the same alpha instance; true makes each child use the set's
		// interpolator.
		mOneLeftDismissSet = new AnimationSet(true);
		mOneLeftDismissSet.addAnimation(mOneLeftTranslate);
		mOneLeftDismissSet.addAnimation(alphaAnimation);

		mTwoRightDismissSet = new AnimationSet(true);
		mTwoRightDismissSet.addAnimation(mTwoRightTranslate);
		mTwoRightDismissSet.addAnimation(alphaAnimation);
	}

	private ArrayList<String> mTxtPageList = new ArrayList<String>();

	// Splits the text into pages of six lines each
	private void setEachPageData(String txt) {
		if (mTxtPageList != null) {
			mTxtPageList.clear();
		}
		String[] lines = txt.split("\\n");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.length; i++) {
			sb.append(lines[i]).append("\r\n");
			if ((i + 1) % 6 == 0 && (i + 1) / 6 != 0) {

				String eachPageData = sb.toString();
				mTxtPageList.add(eachPageData);
				sb.delete(0, sb.length());
			}

			if (((i + 1) % 6) != 0 && i == lines.length - 1) {

				String eachPageData = sb.toString();
				mTxtPageList.add(eachPageData);
			}
		}

		// Only the first page is written, into mTxtOne, the view init leaves visible.
		if (mTxtPageList.size() > 0) {
			mTxtOne.setText(mTxtPageList.get(0));
		}
		// This count gates the left and right keys in performKeyDown and marks the last page in
		// showArrow.
		mTotalPageCount = mTxtPageList.size();
	}

	private boolean performKeyDown(int keyCode, KeyEvent event) {
		// Starts as handled, so up, down, and left or right with fewer than two pages are consumed
		// without effect; only unlisted keys return false.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;
		case KeyEvent.KEYCODE_ENTER:
			ret = keyOk(event);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (mTotalPageCount >= 2) {
				ret = keyLeft(event);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (mTotalPageCount >= 2) {
				ret = keyRight(event);
			}
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		// Only key-down events are handled, after CommonDefine maps the code; any other action
		// returns false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = CommonDefine.KeyCode.getKeyCode(event);
			ret = performKeyDown(keyCode, event);
		}
		return ret;
	}

	private boolean keyOk(KeyEvent event) {
		// Enter counts as handled only while the update button is visible, which setData arranges
		// when an update exists.
		if (mUpdateBtn.getVisibility() == VISIBLE) {
			return true;
		}
		return false;
	}

	private boolean keyLeft(KeyEvent event) {
		boolean ret = true;
		// Both branches are the same step with the two views' roles swapped: the visible view
		// slides out to the right and the other one appears with the previous page, sliding in
		// from the left. On page 0 the bounds check fails and false is returned.
		if (!bIsFirst && bHasToTurnUpPage) {
			if (mPageIndex >= 1 && mPageIndex < mTxtPageList.size()) {
				mTxtTwo.clearAnimation();
				mTxtTwo.startAnimation(mTwoRightDismissSet);
				mTxtTwo.setText(mTxtPageList.get(mPageIndex));
				mTxtTwo.setVisibility(GONE);

				mTxtOne.setVisibility(VISIBLE);
				// Decremented before showArrowStyle and the text lookup, so both use the page now
				// being shown.
				mPageIndex--;
				showArrowStyle(event, mPageIndex, false);
				mTxtOne.setText(mTxtPageList.get(mPageIndex));
				mTxtOne.clearAnimation();
				mTxtOne.startAnimation(mOneRightTranslate);

				bIsFirst = !bIsFirst;

			} else {
				ret = false;
			}

		} else if (bIsFirst && bHasToTurnUpPage) {
			if (mPageIndex >= 1 && mPageIndex < mTxtPageList.size()) {
				mTxtOne.clearAnimation();
				mTxtOne.startAnimation(mTwoRightDismissSet);
				mTxtOne.setText(mTxtPageList.get(mPageIndex));
				mTxtOne.setVisibility(GONE);

				mTxtTwo.setVisibility(VISIBLE);
				mPageIndex--;
				showArrowStyle(event, mPageIndex, false);
				mTxtTwo.setText(mTxtPageList.get(mPageIndex));
				mTxtTwo.clearAnimation();
				mTxtTwo.startAnimation(mOneRightTranslate);

				bIsFirst = !bIsFirst;
			} else {
				ret = false;
			}
		} else {
			ret = false;
		}
		return ret;
	}

	private boolean keyRight(KeyEvent event) {
		boolean ret = true;
		// Mirror of keyLeft toward later pages. With three pages and page 0 in mTxtOne, the first
		// press shows page 1 in mTxtTwo, the second shows page 2 in mTxtOne, and the third fails 2
		// < 2 and returns false.
		if (bIsFirst && bHasToTurnUpPage) {
			if (mPageIndex >= 0 && mPageIndex < mTxtPageList.size() - 1) {
				mTxtOne.clearAnimation();
				mTxtOne.startAnimation(mOneLeftDismissSet);
				mTxtOne.setText(mTxtPageList.get(mPageIndex));
				mTxtOne.setVisibility(GONE);

				mTxtTwo.setVisibility(VISIBLE);
				mPageIndex++;
				showArrowStyle(event, mPageIndex, false);
				mTxtTwo.setText(mTxtPageList.get(mPageIndex));
				mTxtTwo.clearAnimation();
				mTxtTwo.startAnimation(mTwoLeftTranslate);
				bIsFirst = !bIsFirst;

			} else {
				ret = false;
			}

		} else if (!bIsFirst && bHasToTurnUpPage) {
			if (mPageIndex >= 0 && mPageIndex < mTxtPageList.size() - 1) {
				mTxtTwo.clearAnimation();
				mTxtTwo.startAnimation(mOneLeftDismissSet);
				mTxtTwo.setText(mTxtPageList.get(mPageIndex));
				mTxtTwo.setVisibility(GONE);

				mTxtOne.setVisibility(VISIBLE);
				mPageIndex++;
				showArrowStyle(event, mPageIndex, false);
				mTxtOne.setText(mTxtPageList.get(mPageIndex));
				mTxtOne.clearAnimation();
				mTxtOne.startAnimation(mTwoLeftTranslate);

				bIsFirst = !bIsFirst;
			} else {
				ret = false;

			}
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);

	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * The parameter shadows the field. All three callers pass isScroll false, so each left or
	 * right press ends in showArrow with the new index.
	 */
	private void showArrowStyle(KeyEvent event, int mPageIndex, boolean isScroll) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keycode = CommonDefine.KeyCode.getKeyCode(event);
			switch (keycode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (isScroll) {
					if (mPageIndex - 1 >= 0) {
						mImgPageLeftArrow.setVisibility(View.VISIBLE);
						mImgPageRightArrow.setVisibility(View.VISIBLE);

					} else {
						mImgPageLeftArrow.setVisibility(View.INVISIBLE);
						mImgPageRightArrow.setVisibility(View.VISIBLE);

					}

				} else {
					showArrow(mPageIndex);
				}

				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (isScroll) {
					if (mPageIndex + 1 < mTotalPageCount) {
						mImgPageLeftArrow.setVisibility(View.VISIBLE);
						mImgPageRightArrow.setVisibility(View.VISIBLE);

					} else {
						mImgPageRightArrow.setVisibility(View.INVISIBLE);
						mImgPageLeftArrow.setVisibility(View.VISIBLE);

					}

				} else {
					showArrow(mPageIndex);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * The first page disables the left arrow, the last disables the right, and pages between show
	 * both normal; with three pages, 0, 2 and 1 give those three cases. The first check wins, so a
	 * single page only disables the left.
	 */
	private void showArrow(int position) {
		if (position == 0) {
			mImgPageLeftArrow.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_arrow_left_disable);
			mImgPageRightArrow.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_arrow_right_normal);

		} else if (position == mTotalPageCount - 1) {
			mImgPageLeftArrow.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_arrow_left_normal);
			mImgPageRightArrow.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_arrow_right_disable);

		} else {
			mImgPageLeftArrow.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_arrow_left_normal);
			mImgPageRightArrow.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_arrow_right_normal);
		}
	}
}
