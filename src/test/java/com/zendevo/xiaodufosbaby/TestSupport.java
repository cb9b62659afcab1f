package com.zendevo.xiaodufosbaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fos.sdk.FosCamera;
import com.jallevan.sdk.LoginThread;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.CloudServer;

/** Shared steps of the job tests: a clean cloud and camera world, a signed-in user, waiting on the app's threads. */
public final class TestSupport {
	/** the stand-in cameras of stubs/cameras.properties (the last one is offline) */
	public static final String CAM1 = "FOSBABYAAAAAAAA2", CAM2 = "FOSBABYAAAAAAAA3", CAM_OFFLINE = "FOSBABYAAAAAAAA4";

	private TestSupport() {
	}

	/** fresh server and cameras, nobody signed in, no saved preferences */
	public static void reset() {
		try {
			freshHttpClient();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		CloudServer.start();
		CloudServer.reset();
		FosCamera.reset();
		prefs().edit().clear().commit();
		AppSession.username = "";
		AppSession.accessToken = "";
		AppSession.refreshToken = "";
		AppSession.loggedIn = false;
		AppSession.cameraList.clear();
		AppSession.currentCamera = null;
		LoginThread.state = LoginThread.ELoginState.NORMAL;
	}

	/** a signed-in session, saved as the sign-in screen saves it */
	public static void signIn(String user) {
		String[] token = CloudServer.issueToken(user);
		prefs().edit().putString("username", user).putString("accesstoken", token[0])
				.putString("refreshtoken", token[1]).putBoolean("islogin", true)
				.putInt("lastversion", 1).commit();
		AppSession.username = user;
		AppSession.accessToken = token[0];
		AppSession.refreshToken = token[1];
		AppSession.loggedIn = true;
	}

	/** a camera registered in the cloud through the app's own API call */
	public static void register(String uid, String name) {
		org.apache.http.util.EntityUtils.consumeQuietly(BaiduApi.registerDevice(uid, name).getEntity());
	}

	public static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("zendevo_fosbaby", Context.MODE_PRIVATE);
	}

	/** runs the main looper and lets the app's threads work until the condition holds (10 s at most) */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not reached in 10 s");
	}

	/** the next activity the given one started, built and resumed as Android would */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " but started " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/**
	 * a new shared HTTP client: replies whose body nobody reads keep their connection leased, and after 50 of them
	 * (over all tests of the JVM) every request waits 10 s and fails
	 */
	private static void freshHttpClient() throws Exception {
		com.zendevo.xiaodufosbaby.util2.HttpClientHolder.getHttpClient().getConnectionManager().shutdown();
		java.lang.reflect.Field client = com.zendevo.xiaodufosbaby.util2.HttpClientHolder.class.getDeclaredField("httpClient");
		client.setAccessible(true);
		client.set(null, null);
	}

}
