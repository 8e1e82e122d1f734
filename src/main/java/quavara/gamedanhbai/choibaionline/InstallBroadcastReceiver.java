/*
 * Declares a broadcast receiver whose onReceive is empty, so every broadcast it gets is ignored.
 */
package quavara.gamedanhbai.choibaionline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallBroadcastReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive( Context context, Intent intent )
	{
	}
}
