/*
 * Opens the app-store page named by a string resource, choosing a route by build. On the Amazon
 * store it opens an app URI with a web fallback, or shows a toast when no app id is found. With
 * launch intents enabled it opens the resolved launch URI. Otherwise it tries a market link and
 * falls back to a Play Store web address.
 */
package com.mivorio.dev678166.app756550;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market234498

{
   public void runIntent(Context context){
      Context appContext = context.getApplicationContext(); Resources res = appContext.getResources(); String marketLink = res.getString(R.string.Market234498_sublink);
      if (AppFeatures.isAmazonStore())
      {
         String androidAppId = AppFeatures.getAppId(marketLink);
         if (androidAppId.length() > 0)
         {
            AppFeatures.openLink(context, "amzn://apps/" + androidAppId, "http://www.amazon.com/gp/mas/dl/" + androidAppId);
         }
         else
         {
            Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
         }
      }
      else if (AppFeatures.useLaunchIntent())
      {
         String marketLaunchIntentUri = AppFeatures.getLaunchIntentUri(context, marketLink);
         // Nothing happens when no launch URI can be resolved.
         if (marketLaunchIntentUri != null && !marketLaunchIntentUri.equals(""))
         {
            AppFeatures.openLink(context, marketLaunchIntentUri, marketLaunchIntentUri);
         }
      }
      else // Attempt the market link, then fall back to the web store
      {
         // The web fallback depends on the link's prefix: "details?" and "developer?" go under the
         // apps path over http, "dev?" under the apps path over https, and anything else under the
         // store root.
         AppFeatures.openLink(context, "market://" + marketLink, marketLink.startsWith("details?") || marketLink.startsWith("developer?") ? "http://play.google.com/store/apps/" + marketLink :
               marketLink.startsWith("dev?") ? "https://play.google.com/store/apps/" + marketLink : "http://play.google.com/store/" + marketLink);
      }
   }
}
