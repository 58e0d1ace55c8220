package com.example.admin.flycenterpro;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric's runner that, after each test's body, lets the app's requests still under way
 * arrive and be handled (TestSupport.drain) while its screens are alive: otherwise a late reply
 * lands in the next test's set-up, before that test has an application.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) throws InitializationError {
        return new HelperTestRunner(bootstrappedTestClass) {
            @Override
            protected Statement methodInvoker(FrameworkMethod method, final Object test) {
                final Statement body = super.methodInvoker(method, test);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        body.evaluate();
                        // TestSupport as the sandbox loaded it, beside the test
                        test.getClass().getClassLoader().loadClass(TestSupport.class.getName())
                                .getMethod("drain").invoke(null);
                    }
                };
            }
        };
    }
}
