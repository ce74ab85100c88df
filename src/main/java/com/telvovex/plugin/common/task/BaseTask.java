package com.telvovex.plugin.common.task;

import com.telvovex.plugin.common.NoxResultModel;
import com.telvovex.plugin.common.callback.ICallback;
import com.telvovex.plugin.common.context.NoxPluginContext;
import com.telvovex.plugin.common.task.entry.TaskParamEntry;
import com.telvovex.plugin.common.task.entry.TaskResultEntry;
import com.telvovex.plugin.entity.KSBaseEntity;
import com.telvovex.plugin.entity.KSBodyEntity;
import com.telvovex.plugin.entity.KSDeviceEntity;
import com.telvovex.plugin.entity.KSResponseResult;
import com.telvovex.plugin.utils.JSONUtils;
import com.telvovex.plugin.utils.MD5Tools;
import com.telvovex.plugin.utils.NoxLog;
import com.telvovex.sdk.export.entity.KSAppEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseTask<T extends KSBaseEntity, V extends KSBaseEntity> extends HttpSyncTask {

    private static ExecutorService exec = Executors.newCachedThreadPool();

    NoxPluginContext noxContext;
    ICallback<V> callback;

    public static ExecutorService getThreadPool() {
        return exec;
    }

    public BaseTask(NoxPluginContext noxContext) {
        this(noxContext, null, false);
    }

    public BaseTask(NoxPluginContext noxContext, String url) {
        this(noxContext, url, false);
    }

    public BaseTask(NoxPluginContext noxContext, String url, boolean useHttps) {
        super(noxContext.getContext(), url, useHttps);
        this.noxContext = noxContext;
    }

    public void registerCallback(ICallback<V> callback) {
        this.callback = callback;
    }

	@Override
	public String convertTaskFailure(Throwable error, String content) {
		return "";
	}

    @Override
    protected void onPostExecute(TaskResultEntry result) {
        NoxResultModel<V> ksResult = taskResultToNoxResult(result);
        if (getResultStatue(ksResult)) {
            callback.success(ksResult);
        } else {
            callback.failure(ksResult);
        }
    }

    protected boolean getResultStatue(NoxResultModel<V> ksResult) {
        return ksResult.getErrNum() == 0;
    }


    public KSResponseResult getResultObject(String responseContent) {
        KSResponseResult result;
        try {
            result = JSONUtils.jsonToObject(responseContent, KSResponseResult.class);
        } catch(Exception ex) {
            ex.printStackTrace();
            result = null;
        }

        return result;
    }

    @Override
    protected String makeRequestParams(TaskParamEntry params) {

        KSAppEntity appInfo = noxContext.getAppEntity();
        KSDeviceEntity deviceInfo = noxContext.getDeviceInfo();
        KSBodyEntity bodyEntity = new KSBodyEntity();
        bodyEntity.setSignMethod(1);
        bodyEntity.setApp(appInfo);
        bodyEntity.setDevice(deviceInfo);
        bodyEntity.setVersion("2.0");
        if(null != params && null != params.getModel()) {

            KSBaseEntity entity = params.getModel();
            String signContent = entity.toString();

            entity.setSign(MD5Tools.generateMD5(signContent).substring(8,24));
            String bodyJson = JSONUtils.objectToJson(entity);
            NoxLog.d("bodyJson", bodyJson);

            bodyEntity.setContentBody(bodyJson);

        }
        return JSONUtils.objectToJson(bodyEntity);
    }

    @Override
    protected TaskResultEntry makeResponseParams(int state, String responseContent) {
        return new TaskResultEntry(state, responseContent);
    }

    protected NoxResultModel<V> taskResultToNoxResult(TaskResultEntry taskResult) {

        NoxResultModel<V> result = new NoxResultModel<>();

        if (taskResult.getState() != 0) {
            result.setErrNum(taskResult.getState());
        } else {
            KSResponseResult responseResult = (KSResponseResult) taskResult.getResultObject(KSResponseResult.class);

            if (responseResult == null) {
                result.setErrNum(4);
            } else {
                String contentBody = responseResult.getContentBody();
                result.setRetData(contentBody, getType());
                result.setErrNum(toSDKStatus(responseResult.getErrNum()));
                result.setMessage(responseResult.getMessage());
            }
        }
        return result;
    }

    protected int toSDKStatus(int status) {
        return status;
    }

    @SuppressWarnings("unchecked")
    protected Class<V> getType() {
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return (Class) params[params.length - 1];
    }
}
