// Stand-in for the maker's REST data access base (com.nd.smartcan.frame.dao.RestDao), not in the repo:
// requests of a resource through ClientResource; failures come back as DaoException.
package com.nd.smartcan.frame.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class RestDao<T> {
    protected abstract String getResourceUri();

    /** The model class T that the subclass names. */
    @SuppressWarnings("unchecked")
    protected Class<T> getModelClass() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (a instanceof Class) {
                    return (Class<T>) a;
                }
            }
        }
        return (Class<T>) Object.class;
    }

    /** GET of the resource itself. */
    public T get(Map<String, Object> args) throws DaoException {
        return get(getResourceUri(), args, getModelClass());
    }

    public <R> R get(String url, Map<String, Object> args, Class<R> type) throws DaoException {
        try {
            return resource(url, args).get(type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public <R> R post(String url, Object body, Map<String, Object> args, Class<R> type) throws DaoException {
        try {
            return resource(url, args).post(body, type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public <R> R delete(String url, Map<String, Object> args, Class<R> type) throws DaoException {
        try {
            return resource(url, args).delete(type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private static ClientResource resource(String url, Map<String, Object> args) {
        ClientResource resource = new ClientResource(url);
        resource.bindArgument(args);
        return resource;
    }
}
