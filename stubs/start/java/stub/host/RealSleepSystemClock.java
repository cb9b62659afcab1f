// Host stand-in (Robolectric is the app's Android here): SystemClock.sleep on the app's own threads takes real time,
// as on a phone. Robolectric's clock only moves its fake time, so self-paced loops (traffic sampler, video drawing,
// countdowns, LAN searches) would spin. Registered for every run in src/test/resources/robolectric.properties.
package stub.host;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		ShadowPausedSystemClock.sleep(millis);
		if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() != Thread.currentThread()) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
