package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdEventTracker2 implements Tracker {
   private final WeakReference<Context> contextRef;

   public AdEventTracker2(Context context) {
      this.contextRef = new WeakReference<>(context);
   }

   static JSONObject parseExtraJson(AdEvent event) {
      if (event != null) {
         JSONObject extra;
         if ((extra = event.extra) != null) {
            String data = extra.optString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(data)) {
               try {
                  return new JSONObject(data);
               } catch (JSONException e) {
                  e.printStackTrace();
                  return null;
               }
            }
         }
      }

      return null;
   }

   private static void checkAdEvent(AdEvent event) {
      ReadyCheck readyCheck = AdConfigManager.getInstance().readyCheck;
      // The outcome of this check is not used
      if (readyCheck != null && event != null && readyCheck.check() && isAdRelated(event)) {
      }
   }

   private static boolean isAdRelated(AdEvent event) {
      if (event == null) {
         return false;
      } else {
         String text = event.toString();
         if (!TextUtils.isEmpty(text)) {
            return text.contains(StringDecryptor.decrypt(""));
         }

         return false;
      }
   }

   @Override
   public final void onStart(AdEvent event) {
      StringDecryptor.decrypt("");
      String prefix = StringDecryptor.decrypt("");
      String message = prefix + event;
      Logger6.logDebug(message);
      checkAdEvent(event);
   }

   @Override
   public final void onFinish(AdEvent event) {
      StringDecryptor.decrypt("");
      String prefix = StringDecryptor.decrypt("");
      String message = prefix + event;
      Logger6.logDebug(message);
      checkAdEvent(event);
      if (event != null) {
         EventTask task = EventTask.create(event);
         MainThreadScheduler.getInstance().schedule(task, 5);
      }
   }

   static final class EventTask implements Runnable {
      private final AdEvent event;
      private JsonRecord adInfo;
      private AdRecord settings;

      private EventTask(AdEvent ev) {
         this.event = ev;
         if (this.event != null && this.event.extra != null) {
            String val;
            if (!TextUtils.isEmpty(val = this.event.extra.optString(StringDecryptor.decrypt("")))) {
               try {
                  this.adInfo = JsonRecord.fromJson(new JSONObject(val).optJSONObject(StringDecryptor.decrypt("")));
                  this.adInfo.link = this.event.action;
                  if (this.adInfo != null) {
                     this.settings = this.adInfo.record;
                  }
               } catch (Exception e) {
               }
            }
         }

      }

      public static AdEventTracker2.EventTask create(AdEvent event) {
         return new AdEventTracker2.EventTask(event);
      }

      private boolean tryOpenDeepLink() {
         try {
            if (Services.getAppContext() == null) {
               return false;
            }

            AdRecord record = this.settings;
            if (record != null && record.getType() == 1 && record.adType == 4) {
               ActionTarget endCard = record.endCard;
               if (endCard != null && !TextUtils.isEmpty(endCard.url)) {
                  return false;
               }

               AdSlot video = record.video;
               if (video != null && !TextUtils.isEmpty(video.link)) {
                  String link = video.link;
                  AppUtils.launchDeepLink(Services.getAppContext(), link);
                  return true;
               }
            }
         } catch (Throwable e) {
         }

         return false;
      }

      @Override
      public final void run() {
         try {
            if (this.event == null) {
               return;
            }

            String name = this.event.name;
            String effectiveTitle = this.adInfo != null && !TextUtils.isEmpty(this.adInfo.title) ? this.adInfo.title : name;
            Map<String, Object> params = new HashMap<>();
            if (DownloadInitializer.shouldSkip(effectiveTitle, this.event.action, this.settings)) {
               return;
            }

            if (this.adInfo != null && this.settings != null && !TextUtils.isEmpty(this.event.name) && !TextUtils.isEmpty(this.event.action)) {
               String title = this.adInfo.title;
               boolean empty = TextUtils.isEmpty(this.event.name);
               int index = -1;
               int flag = 0;
               if (!empty && (StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name)
                       || StringDecryptor.decrypt("").equals(this.event.name))) {
                  String action = this.event.action;
                  switch (action.hashCode()) {
                     case -1297985154:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 7;
                        }
                        break;
                     case -1196657775:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 6;
                        }
                        break;
                     case -1109399931:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 26;
                        }
                        break;
                     case -1023652792:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 28;
                        }
                        break;
                     case -910764296:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 20;
                        }
                        break;
                     case -777040223:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 14;
                        }
                        break;
                     case -541464848:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 18;
                        }
                        break;
                     case -484083594:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 12;
                        }
                        break;
                     case -457223548:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 22;
                        }
                        break;
                     case -169094873:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 15;
                        }
                        break;
                     case -132258229:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 2;
                        }
                        break;
                     case -5666332:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 11;
                        }
                        break;
                     case 156934100:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 10;
                        }
                        break;
                     case 164468778:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 9;
                        }
                        break;
                     case 317063772:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 16;
                        }
                        break;
                     case 387396845:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 19;
                        }
                        break;
                     case 790060919:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 3;
                        }
                        break;
                     case 863509447:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 21;
                        }
                        break;
                     case 889396303:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 24;
                        }
                        break;
                     case 1020901937:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 23;
                        }
                        break;
                     case 1050948908:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 8;
                        }
                        break;
                     case 1213416641:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 25;
                        }
                        break;
                     case 1373499319:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 13;
                        }
                        break;
                     case 1682049151:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 5;
                        }
                        break;
                     case 1685366507:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 4;
                        }
                        break;
                     case 1831646103:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 17;
                        }
                        break;
                     case 1845922136:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 27;
                        }
                        break;
                     case 1884763758:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 1;
                        }
                        break;
                     case 1885165645:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                           index = 0;
                        }
                        break;
                     default:
                        break;
                  }

                  switch (index) {
                     case 0:
                        EventReporter.reportMapEventByKey(Services.getAppContext(), this.settings, StringDecryptor.decrypt(""), params);
                        break;
                     case 1:
                        EventReporter.reportMapEventByKey(Services.getAppContext(), this.settings, StringDecryptor.decrypt(""), params);
                        return;
                     case 2:
                        EventReporter.reportMapEventByKey(Services.getAppContext(), this.settings, StringDecryptor.decrypt(""), params);
                        return;
                     case 3:
                        EventReporter.reportBasicEvent(Services.getAppContext(), this.settings, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        return;
                     case 4:
                        EventReporter.reportEventJson(Services.getAppContext(), this.settings, title, this.event.action, AppUtils.mapToJson(params));
                        return;
                     case 5:
                     case 6:
                        EventReporter.reportMapEvent(Services.getAppContext(), this.settings, title, this.event.action, params);
                        return;
                     case 7:
                     case 8:
                        EventReporter.dispatchMapEvent(Services.getAppContext(), this.settings, title, this.event.action, params);
                        return;
                     case 9:
                        EventReporter.reportOptionalMapEvent(Services.getAppContext(), this.settings, title, this.event.action, params);
                        return;
                     case 10: {
                        String label = StringDecryptor.decrypt("");
                        JSONObject extra = AdEventTracker2.parseExtraJson(this.event);
                        int code;
                        if (extra != null) {
                           code = extra.optInt(StringDecryptor.decrypt(""), -1);
                           label = extra.optString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        } else {
                           code = -1;
                        }

                        EventReporter.sendEventWithCode(Services.getAppContext(), this.settings, title, this.event.action, code, label, params);
                        return;
                     }
                     case 11:
                     case 12:
                        EventReporter.reportNonEmptyMapEvent(Services.getAppContext(), this.settings, title, this.event.action, params);
                        return;
                     case 13: {
                        JSONObject extra = AdEventTracker2.parseExtraJson(this.event);
                        int value;
                        if (extra != null) {
                           value = extra.optInt(StringDecryptor.decrypt(""), -1);
                           int extraFlag = extra.optInt(StringDecryptor.decrypt(""), 0);
                           if (extraFlag != 2) {
                              flag = extraFlag;
                           }
                        } else {
                           value = -1;
                        }

                        params.put(StringDecryptor.decrypt(""), flag);
                        EventReporter.sendEventWithValue(Services.getAppContext(), this.settings, title, this.event.action, value, params);
                        if (this.tryOpenDeepLink()) {
                           EventReporter.reportLabelledEvent(Services.getAppContext(), this.settings, title, StringDecryptor.decrypt(""), params);
                           return;
                        }
                        break;
                     }
                     case 14:
                     case 15: {
                        String sourceName = AppUtils.getAdSourceName(this.settings);
                        EventReporter.reportLabelledEvent(Services.getAppContext(), this.settings, title, sourceName, params);
                        return;
                     }
                     case 16:
                        EventReporter.reportMapEventSilently(Services.getAppContext(), this.settings, title, this.event.action, params);
                        return;
                     case 17:
                        EventReporter.reportNonEmptyMapEventAlt(Services.getAppContext(), this.settings, title, this.event.action, params);
                        return;
                     case 18:
                     case 19:
                        EventReporter.reportNonEmptyMapEventThird(Services.getAppContext(), this.settings, title, this.event.action, params);
                        return;
                     case 20:
                        EventReporter.reportNonEmptyMapEventFourth(Services.getAppContext(), this.settings, title, this.event.action, params);
                        return;
                     case 21:
                        EventReporter.reportConstantLabelEvent(Services.getAppContext(), this.settings, title, this.event.action, params);
                        return;
                     case 22:
                        EventReporter.reportBasicEvent(Services.getAppContext(), this.settings, title, StringDecryptor.decrypt(""));
                        return;
                     case 23:
                        EventReporter.reportBasicEvent(Services.getAppContext(), this.settings, title, StringDecryptor.decrypt(""));
                        return;
                     case 24:
                        EventReporter.reportBasicEvent(Services.getAppContext(), this.settings, title, StringDecryptor.decrypt(""));
                        return;
                     case 25:
                        EventReporter.reportBasicEvent(Services.getAppContext(), this.settings, title, StringDecryptor.decrypt(""));
                        return;
                     case 26:
                        EventReporter.reportBasicEvent(Services.getAppContext(), this.settings, title, StringDecryptor.decrypt(""));
                        return;
                     case 27:
                        EventReporter.reportBasicEvent(Services.getAppContext(), this.settings, title, StringDecryptor.decrypt(""));
                        return;
                     case 28:
                        EventReporter.reportBasicEvent(Services.getAppContext(), this.settings, title, StringDecryptor.decrypt(""));
                        break;
                     default:
                        break;
                  }
               }
            }
         } catch (Throwable e) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            Logger6.logFailure();
         }

      }
   }
}
