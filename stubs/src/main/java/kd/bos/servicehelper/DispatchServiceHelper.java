/*
 * Stand-in for the host platform's dispatch to other applications' services: calls the static
 * method of that name on the stand-in service class kd.bos.stub.service.<serviceName>.
 */
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kd.bos.exception.KDBizException;

public class DispatchServiceHelper {

	public static Object invokeBizService(String appId, String serviceName, String methodName, Object... params) {
		try {
			for (Method method : Class.forName("kd.bos.stub.service." + serviceName).getMethods()) {
				if (method.getName().equals(methodName) && method.getParameterCount() == params.length) {
					return method.invoke(null, params);
				}
			}
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new KDBizException(e.getCause().toString());
		} catch (ReflectiveOperationException e) {
			throw new KDBizException(e.toString());
		}
		throw new KDBizException(appId + " has no service " + serviceName + "." + methodName);
	}
}
