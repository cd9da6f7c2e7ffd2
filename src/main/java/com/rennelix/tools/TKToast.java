/*
 * Shows toast messages in several styles: platform text toasts, code-built black rounded text
 * toasts placed centered or below the toolbar, and toasts with an icon. Most methods first check
 * that the context is an Activity that is not finishing, destroyed or windowless, and return
 * silently otherwise. Two methods each reuse one cached toast, and they share the static oldMsg,
 * oneTime and twoTime fields, so a call to one changes how the other treats repeated text. The
 * other toast methods build a new toast per call. The nested handler wrapper, installed by hook
 * through the two reflected fields, catches exceptions thrown while the toast handles its
 * messages.
 */
package com.rennelix.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TKLiveUISDK.R;
import com.talmeno.Constant;
import com.zalnotra.tools.KeyBoardUtil;

import java.lang.reflect.Field;

public class TKToast {

	/**
	 * Cached toast reused by showToast(Context, String); it is created on that method's first call
	 * with that call's context and held in this static field afterwards.
	 */
	private static Toast toast;
	private static Toast toastOnce;

	/**
	 * Last text shown through a reused toast, shared by showToast(Context, String) and
	 * customToastOnce; it is not set when a toast is first created, so the next call with the same
	 * text takes the changed-text branch.
	 */
	private static String oldMsg = null;
	/**
	 * Millisecond timestamps compared to decide whether identical text is shown again; each
	 * reusing method ends by copying twoTime into oneTime.
	 */
	private static long oneTime = 0L;
	private static long twoTime = 0L;
	private static Field sField_TN;
	private static Field sField_TN_Handler;

	/**
	 * Replaces the handler inside the toast's TN object with a wrapper that swallows exceptions
	 * from message handling; both reflected fields must be set first, and any failure, including
	 * null fields, is ignored and leaves the toast unchanged.
	 */
	private static void hook(Toast toast) {
		try {
			Object tn = sField_TN.get(toast);
			Handler preHandler = (Handler) sField_TN_Handler.get(tn);
			sField_TN_Handler.set(tn, new SafelyHandlerWarpper(preHandler));
		} catch (Exception e) {
		}
	}

	public static void showToast(Context context, CharSequence s, int t) {
		if (context != null) {
			// For an Activity, nothing is shown once it is finishing, destroyed or has no window;
			// any other non-null context shows the toast directly, and a null context shows
			// nothing.
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (activity.isFinishing() || activity.isDestroyed()||activity.getWindow()==null) {
					return;
				} else {
					Toast.makeText(context, s, t).show();
				}
			} else {
				Toast.makeText(context, s, t).show();

			}
		}

	}

	/**
	 * Same checks as the CharSequence overload, but s is resolved as a string resource id through
	 * the context's resources.
	 */
	public static void showToast(Context context, int s, int t) {
		if (context != null) {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (activity.isFinishing() || activity.isDestroyed()||activity.getWindow()==null) {
					return;
				} else {
					Toast.makeText(context, context.getResources().getText(s), t).show();
				}
			} else {
				Toast.makeText(context, context.getResources().getText(s), t).show();

			}
		}
	}

	/**
	 * You might want a set duration for showing your toast message, but for the
	 * short toast you can use this method.
	 *
	 * @param context
	 *            the context
	 * @param text
	 *            the text
	 */
	public static void showToast(Context context, int text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * Shows a short toast, reusing one shared toast instance.
	 * 
	 * @param context
	 *            Context
	 * @param text
	 *            text
	 */
	public static void showToast(Context context, String text) {
		if (toast == null) {
			// Only 1 toast at a time should be displayed, so the next toast
			// will replace the previous one creating that effect of
			// "spamming" toast (displaying another one when the button is
			// clicked while the previous is still being displayed)
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);

			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			// Example: a first call with "Saved" creates and shows the toast but leaves oldMsg
			// null, so a second "Saved" goes to the else branch, stores the text and shows again;
			// a third "Saved" is shown again only if the clock has moved past the second call's
			// twoTime.
			if (text.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				oldMsg = text;
				// Updates the shared toast in place instead of making a new one, so a new message
				// replaces the previous one rather than queuing behind it.
				toast.setText(text);
				toast.show();
			}
		}
		oneTime = twoTime;
	}

	public static void customToast(final Context context, String text) {

		// The context must be an Activity or null: null returns early, and any other Context type
		// fails this cast with a ClassCastException.
		final Activity activity = (Activity) context;
		if (activity != null) {
			if (activity.isFinishing() || activity.isDestroyed() ||activity.getWindow() == null) {
				return;
			}
		} else {
			return;
		}

		// 实例化Toast对象
		final Toast toast = new Toast(context);
		// 实例化一个TextView
		TextView tView = new TextView(context);
		// 给TextView设置内容
		tView.setText(text);
		tView.setTextColor(Color.WHITE);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.BLACK);
		gd.setCornerRadius(6);
		tView.setBackground(gd);
		tView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Padding is in raw pixels, not dp, with a wider right edge (50) than left edge (30).
		tView.setPadding(30, 20, 50, 20);
		// 假如encView在之前被addToParent()则下次再添加就会报被添加的View已经有父组件。解决的办法就是从父组件中remove掉该View。
		if (tView.getParent() != null) {
			TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(tView);
		}
		// Toast.setView()中添加要显示的布局文件
		toast.setView(tView);
		// 设置toast在屏幕上显示的位置:课件大小设置居中。
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Cancels the toast about one second after this call, so it leaves earlier than the
		// platform short duration would allow.
		tView.postDelayed(new Runnable() {

			@Override
			public void run() {
				toast.cancel();
			}
		}, 1000);
		// 设置Toast显示的时间长短:因为下面我们是根据时间 定时 调用了自己的cancel()方法所以我们把duration设置为0
		toast.setDuration(0);
		// 显示Toast:Toast.show()方法
		toast.show();
	}

	public static void customToastFiveSecond(Context context, String text, int time) {

		final Activity activity = (Activity) context;
		if (activity != null) {
			if (activity.isFinishing() || activity.isDestroyed() ||activity.getWindow() == null) {
				return;
			}
		} else {
			return;
		}
		// 实例化Toast对象
		final Toast toast = new Toast(context);
		// 实例化一个TextView
		TextView tView = new TextView(context);
		// 给TextView设置内容
		tView.setText(text);
		tView.setTextColor(Color.WHITE);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.BLACK);
		gd.setCornerRadius(6);
		tView.setBackground(gd);
		tView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tView.setPadding(30, 20, 50, 20);
		// 假如encView在之前被addToParent()则下次再添加就会报被添加的View已经有父组件。解决的办法就是从父组件中remove掉该View。
		if (tView.getParent() != null) {
			TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(tView);
		}
		// Toast.setView()中添加要显示的布局文件
		toast.setView(tView);
		// 设置toast在屏幕上显示的位置:课件大小设置居中。
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Unlike customToast there is no timed cancel, so this toast stays for the platform long
		// duration.
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Shows a centered custom toast, reusing one shared toast instance.
	 * 
	 * @param context
	 * @param text
	 */
	public static void customToastOnce(Context context, String text) {

		final Activity activity = (Activity) context;
		if (activity != null) {
			if (activity.isFinishing() || activity.isDestroyed() ||activity.getWindow() == null) {
				return;
			}
		} else {
			return;
		}

		// The first call builds the view and toast and keeps them in toastOnce; later calls reuse
		// that toast and only swap its text, so one centered custom toast stands in for all of
		// them. The toast keeps the context passed on the first call.
		if (toastOnce == null) {

			// 实例化一个TextView
			TextView tView = new TextView(context);
			// 给TextView设置内容
			tView.setText(text);
			tView.setTextColor(Color.WHITE);
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.BLACK);
			gd.setCornerRadius(6);
			tView.setBackground(gd);
			tView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tView.setPadding(30, 20, 50, 20);
			// 实例化Toast对象
			toastOnce = new Toast(context);

			/**
			 *
			 * 假如encView在之前被addToParent()则下次再添加就会报被添加的View已经有父组件。
			 * 解决的办法就是从父组件中remove掉该View。
			 */
			if (tView.getParent() != null) {
				TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(tView);
			}
			// Toast.setView()中添加要显示的布局文件
			toastOnce.setView(tView);
			// 设置toast在屏幕上显示的位置:课件大小设置居中。
			toastOnce.setGravity(Gravity.CENTER, 0, 0);
			// 设置Toast显示的时间长短
			toastOnce.setDuration(Toast.LENGTH_SHORT);
			toastOnce.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			// Repeated text is shown again only when time has passed since the previous call; new
			// text is written into the cached view, which getView returns as a TextView because
			// that is the view set on first creation.
			if (text.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toastOnce.show();
				}
			} else {
				oldMsg = text;
				// 获取TextView
				TextView tv = (TextView) toastOnce.getView();
				tv.setText(text);
				// 显示consume之前的自定义Toast
				toastOnce.show();
			}
		}
		oneTime = twoTime;
	}

	public static void customToastTop(Context context, String text) {
		// Accepts any non-null Context, with none of the Activity state checks the other custom
		// methods make.
		if (context == null) {
			return;
		}
		// 实例化Toast对象
		Toast toast = new Toast(context);

		// 实例化一个TextView
		TextView tView = new TextView(context);
		// 给TextView设置内容
		tView.setText(text);
		tView.setTextColor(Color.WHITE);

		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.BLACK);
		gd.setCornerRadius(6);
		tView.setBackground(gd);
		tView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Vertical offset from the top edge is the toolbar height plus 30 dp converted to pixels;
		// for example, a toolBarHeight of 120 and a conversion result of 90 place the toast 210
		// pixels down.
		int y = Constant.toolBarHeight + KeyBoardUtil.dp2px(context, 30);
		tView.setPadding(50, 20, 50, 20);
		/**
		 *
		 * 假如encView在之前被addToParent()则下次再添加就会报被添加的View已经有父组件。
		 * 解决的办法就是从父组件中remove掉该View。
		 */
		if (tView.getParent() != null) {
			TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(tView);
		}
		// Toast.setView()中添加要显示的布局文件
		toast.setView(tView);
		// 设置toast在屏幕上显示的位置:顶部工具栏下方。
		toast.setGravity(Gravity.TOP, 0, y);
		// 设置Toast显示的时间长短
		toast.setDuration(Toast.LENGTH_SHORT);

		toast.show();
	}

	public static void customImageToast(Context context, String text) {
		final Activity activity = (Activity) context;
		if (activity != null) {
			if (activity.isFinishing() || activity.isDestroyed() ||activity.getWindow() == null) {
				return;
			}
		} else {
			return;
		}
		// 实例化Toast对象
		final Toast toast = new Toast(context);
		// 实例化一个TextView
		TextView tView = new TextView(context);
		// 给TextView设置内容
		tView.setText(text);
		tView.setTextColor(Color.WHITE);
		tView.setBackgroundResource(R.drawable.tklive_round_toast_black);
		tView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tView.setPadding(32, 32, 32, 32);
		// Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
		// the drawable's existing bounds, which would otherwise leave the icon at zero size.
		Drawable drawable = context.getResources().getDrawable(R.drawable.tklive_ic_message);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //设置边界
		tView.setCompoundDrawables(drawable, null, null, null);//画在左边
		tView.setCompoundDrawablePadding(24);
		/**
		 *
		 * 假如encView在之前被addToParent()则下次再添加就会报被添加的View已经有父组件。
		 * 解决的办法就是从父组件中remove掉该View。
		 */
			if (tView.getParent() != null) {
				TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(tView);
			}
		// Toast.setView()中添加要显示的布局文件
		toast.setView(tView);
		// 设置toast在屏幕上显示的位置:课件大小设置居中。
		toast.setGravity(Gravity.CENTER, 0, 0);
		// 设置Toast显示的时间长短
		toast.setDuration(Toast.LENGTH_SHORT);
		// 显示Toast:Toast.show()方法
		toast.show();

	}

	public static void showImageToast(Context context, String text,int showImage) {
		final Activity activity = (Activity) context;
		if (activity != null) {
			if (activity.isFinishing() || activity.isDestroyed() ||activity.getWindow() == null) {
				return;
			}
		} else {
			return;
		}
		// 实例化Toast对象
		final Toast toast = new Toast(context);
		// 加载带图标的布局
		View view = LayoutInflater.from(context).inflate(R.layout.tklive_layout_toast_view,null);
		ImageView image = (ImageView) view.findViewById(R.id.iv_icon_tk_toast);
		TextView  message = (TextView) view.findViewById(R.id.tv_msg_tk_toast);
		// showImage is a drawable resource id for the layout's icon view; the layout is inflated
		// with no parent, so only the toast holds it.
		image.setImageResource(showImage);
		message.setText(text);
		/**
		 *
		 * 假如encView在之前被addToParent()则下次再添加就会报被添加的View已经有父组件。
		 * 解决的办法就是从父组件中remove掉该View。
		 */
		if (view.getParent() != null) {
			TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(view);
		}
		// Toast.setView()中添加要显示的布局文件
		toast.setView(view);
		// 设置toast在屏幕上显示的位置:课件大小设置居中。
		toast.setGravity(Gravity.CENTER, 0, 0);
		// 设置Toast显示的时间长短
		toast.setDuration(Toast.LENGTH_LONG);
		// 显示Toast:Toast.show()方法
		toast.show();

	}

	/**
	 * Passes each message on to the original handler and prints, rather than rethrows, any
	 * exception, so an exception thrown there does not leave handleMessage.
	 */
	private static class SafelyHandlerWarpper extends Handler {

		private Handler impl;

		public SafelyHandlerWarpper(Handler impl) {
			this.impl = impl;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				impl.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
