/*
 * Stand-in for the host platform's parameter service: values by application, organization and
 * name, held in memory. Organization 0 holds the parameters that belong to no organization.
 */
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

public class SystemParamServiceHelper {

	private static final Map<String, Object> PARAMETERS = new HashMap<>();

	public static synchronized Object getAppParameter(String appId, Object orgId, String name) {
		return PARAMETERS.get(String.join("|", appId, String.valueOf(orgId), name));
	}

	public static synchronized void setAppParameter(String appId, Object orgId, String name, Object value) {
		PARAMETERS.put(String.join("|", appId, String.valueOf(orgId), name), value);
	}
}
