/*
 * Hands out one shared TCliImpl as a bean-context service. getService returns the same static
 * instance whatever arguments it gets. releaseService does nothing, so no per-requester state
 * exists.
 */
import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServices;
import java.util.Iterator;

public class TCliServiceProvider implements BeanContextServiceProvider {

    private static final ITClient SINGLETON = new TCliImpl();

    public Iterator getCurrentServiceSelectors(BeanContextServices bcs, Class c) {
        return null;
    }

    public Object getService(BeanContextServices bcs, Object o, Class c, Object o1) {
        return SINGLETON;
    }

    public void releaseService(BeanContextServices bcs, Object o, Object o1) {

    }
}
