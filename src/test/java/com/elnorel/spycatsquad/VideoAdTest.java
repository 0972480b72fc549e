package com.elnorel.spycatsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    @Test
    public void clickOpensTheAdsDeepLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdRecord ad = new AdRecord();
        ad.uniqueId = "ad-2";
        ad.requestId = "{}";
        ad.adType = 2;
        ad.endCard = new ActionTarget();
        ad.endCard.url = "spycat://offer/7";
        Intent deepLink = new Intent(StringDecryptor.decrypt(""));
        deepLink.setData(android.net.Uri.parse(ad.endCard.url));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.offer";
        info.activityInfo.name = "OfferActivity";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(deepLink, info);

        TextView button = new TextView(host);
        AdVideoClickHandler handler = new AdVideoClickHandler(host, ad, "feed", 5);
        button.setOnClickListener(handler);
        button.performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("spycat://offer/7", opened.getDataString());
    }
}
