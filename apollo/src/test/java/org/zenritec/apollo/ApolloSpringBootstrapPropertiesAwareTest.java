package org.zenritec.apollo;

import static org.assertj.core.api.Assertions.assertThat;

import com.ctrip.framework.foundation.Foundation;
import com.ctrip.framework.foundation.spi.provider.ApplicationProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.zenritec.apollo.client.provider.SpringBootstrapApolloProviderManager;
import org.zenritec.apollo.stub.ApolloServerStub;

/**
 * Starts a real Spring context, with no web server, against an Apollo server stub that serves
 * files from a temp directory, so the whole bootstrap path runs end to end.
 */
class ApolloSpringBootstrapPropertiesAwareTest {

    @TempDir
    static Path data;

    static ApolloServerStub apollo;

    @BeforeAll
    static void startApollo() throws IOException {
        Files.createDirectories(data.resolve("demo"));
        // The stub serves namespace "infra" of app "demo" from this file; the first test expects
        // infra.timeout to come back as "30".
        Files.writeString(data.resolve("demo/infra.properties"), "infra.timeout=30\n");
        // Port 0 is passed, so the URL is read back through getAddress rather than fixed in the
        // test.
        apollo = new ApolloServerStub(data, 0);
    }

    @AfterAll
    static void stopApollo() {
        apollo.close();
    }

    @Test
    void handsTheAppsApolloSettingsToTheApolloClient() {
        try (ConfigurableApplicationContext context = start("apollo.bootstrap.enabled=true", "apollo.app-id=demo")) {
            assertThat(context.getEnvironment().getProperty("infra.timeout")).isEqualTo("30");
            assertThat(Foundation.app().getAppId()).isEqualTo("demo");
            assertThat(Foundation.server().getEnvType()).isEqualTo("dev");
            // These checks read JVM system properties. They stay set after the context closes, so
            // they also hold for any later test in the same JVM.
            assertThat(System.getProperty("apollo.host.name")).isEqualTo("app-host");
            assertThat(System.getProperty("apollo.host.address")).isEqualTo("127.0.0.2");
        }
    }

    @Test
    void handsNothingOnWithBootstrapOff() {
        try (ConfigurableApplicationContext context = start("apollo.bootstrap.enabled=false", "apollo.app-id=offline")) {
            // A fresh manager is used, so this checks state shared across instances: with
            // bootstrap off, "offline" must not reach the application provider.
            ApplicationProvider provider = new SpringBootstrapApolloProviderManager().provider(ApplicationProvider.class);
            assertThat(provider.getAppId()).isNotEqualTo("offline");
        }
    }

    /**
     * Both tests set apollo.enabled=true and differ only in the bootstrap flag and app id.
     */
    private static ConfigurableApplicationContext start(String bootstrapEnabled, String appId) {
        return new SpringApplicationBuilder(App.class).web(WebApplicationType.NONE)
                .properties("apollo.enabled=true", bootstrapEnabled, appId,
                        "apollo.meta-server=" + apollo.getAddress(),
                        "apollo.env=dev",
                        "apollo.cache-path=" + data.resolve("cache"),
                        "apollo.bootstrap.namespaces=infra",
                        "spring.application.host=app-host",
                        "spring.application.ip-address=127.0.0.2")
                .run();
    }

    @Configuration(proxyBeanMethods = false)
    static class App {
    }
}
