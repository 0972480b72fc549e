package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.Process;

import com.bytedance.tea.crash.CrashType;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public abstract class CrashReportParams {

    protected ConfigStore commonHeader;

    protected Context context;

    protected DownloadProgressTracker appInfo = null;

    protected MetaSource deviceInfo = null;

    protected CrashType type = null;

    CrashReportParams(CrashType type, Context context, ConfigStore commonHeader, DownloadProgressTracker appInfo) {
        this.type = type;
        this.context = context;
        this.commonHeader = commonHeader;
        this.appInfo = appInfo;
        deviceInfo = AppConfig.getInstance().deviceInfo;
    }

    public CrashReportBuilder buildParams(CrashReportBuilder header) {
        if(header == null) {
            header = new CrashReportBuilder();
        }

        if(commonHeader != null) {
            header.put(commonHeader);
        }

        header.put(AppConfig.getSdkInfo());
        header.put(StringDecryptor.decrypt(""), !ProcessInfoUtils.isMainProcess(context));
        header.put(StringDecryptor.decrypt(""), Process.myPid());
        header.put(StringDecryptor.decrypt(""), appInfo.status);
        header.putEmptyStack();
        header.put(AppConfig.getSomeInfo());
        header.put(AppConfig.getHeaderKey(), AppConfig.getHeaderValue());
        header.putEmptyTags();
        header.put(StorageInfo.getStorageInfo(context));
        header.put(CommandRunner.buildCommandInfo(AppConfig.getAppInfo().name, AppConfig.getAppInfo().packageName));
        header.put(deviceInfo.getType());
        String processName = AppConfig.getProcessName();
        if(processName != null) {
            header.put(StringDecryptor.decrypt(""), processName);
        }
        if(AppConfig.isDebug()) {
            header.put(StringDecryptor.decrypt(""), 1);
        }
        header.putStatus(AppConfig.getCallbackRegistry().status);
        header.put(StringDecryptor.decrypt(""), UUID.randomUUID().toString());

        //扩展param
        CrashCallbackRegistry extraParams = AppConfig.getCallbackRegistry();
        List<ParamsSupplier> extraParamList = extraParams.callbacks.get(type);
        if(extraParamList != null){
            JSONObject diffParams = new JSONObject();
            for(ParamsSupplier supplier : extraParamList){
                Map<String, Object> paramsMap = supplier.getParams();
                if(paramsMap != null){
                    try{
                        Iterator<String> iterator = paramsMap.keySet().iterator();
                        while (iterator.hasNext()){
                            String key = iterator.next();
                            diffParams.put(key, paramsMap.get(key));
                        }
                    } catch (Throwable e){}
                }
            }
            header.put(StringDecryptor.decrypt(""), diffParams);
        }
        return header;
    }
}
