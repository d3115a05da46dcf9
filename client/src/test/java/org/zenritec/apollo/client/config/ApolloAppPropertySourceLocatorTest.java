package org.zenritec.apollo.client.config;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.ctrip.framework.foundation.Foundation;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertySource;
import org.zenritec.apollo.stub.ApolloServerStub;

/**
 * Starts one stub Apollo server over a temp directory for the whole class. Each test then boots a
 * minimal non-web Spring context that points at it.
 */
class ApolloAppPropertySourceLocatorTest {

    @TempDir
    static Path data;

    static ApolloServerStub apollo;

    @BeforeAll
    static void startApollo() throws IOException {
        // Files sit under "demo", the app id that start() sets, with one properties file per
        // namespace.
        Files.createDirectories(data.resolve("demo"));
        Files.writeString(data.resolve("demo/application.properties"), "greeting=from apollo\n");
        Files.writeString(data.resolve("demo/infra.properties"), "infra.timeout=30\n");
        // start() reads the address back from getAddress() instead of assuming a port.
        apollo = new ApolloServerStub(data, 0);
    }

    @AfterAll
    static void stopApollo() {
        apollo.close();
    }

    @Test
    void loadsEachBootstrapNamespaceInFrontOfTheAppsSettings() {
        // Namespaces bind as an indexed list. Each one becomes its own source named
        // "bootstrapProperties-dc1,dev,<namespace>".
        try (ConfigurableApplicationContext context = start(
                "spring.bootstrap.config.apollo.bootstrap.namespaces[0].name=application",
                "spring.bootstrap.config.apollo.bootstrap.namespaces[1].name=infra")) {
            ConfigurableEnvironment environment = context.getEnvironment();

            assertThat(environment.getProperty("greeting")).isEqualTo("from apollo");
            assertThat(environment.getProperty("infra.timeout")).isEqualTo("30");
            assertThat(sourceNames(environment)).contains("bootstrapProperties-dc1,dev,application",
                    "bootstrapProperties-dc1,dev,infra");
            // The dc setting also reaches Foundation's process-wide server info, not just this
            // context.
            assertThat(Foundation.server().getDataCenter()).isEqualTo("dc1");
        }
    }

    @Test
    void loadsNothingWithoutANamespace() {
        // With no namespace entries nothing is fetched from Apollo, so the app's own "greeting"
        // value is left in place.
        try (ConfigurableApplicationContext context = start()) {
            ConfigurableEnvironment environment = context.getEnvironment();

            assertThat(environment.getProperty("greeting")).isEqualTo("from the app");
            assertThat(sourceNames(environment)).noneMatch(name -> name.contains("dc1,dev,"));
        }
    }

    /**
     * Shared settings come first and any namespace entries follow. The cache path stays inside the
     * temp directory, so the client's local cache goes away with it.
     */
    private static ConfigurableApplicationContext start(String... namespaces) {
        String[] settings = {
                "spring.bootstrap.config.apollo.enabled=true",
                "spring.bootstrap.config.apollo.meta-server=" + apollo.getAddress(),
                "spring.bootstrap.config.apollo.app-id=demo",
                "spring.bootstrap.config.apollo.env=dev",
                "spring.bootstrap.config.apollo.dc=dc1",
                "spring.bootstrap.config.apollo.cache-path=" + data.resolve("cache")};
        return new SpringApplicationBuilder(App.class).web(WebApplicationType.NONE)
                .properties(Stream.concat(Arrays.stream(settings), Arrays.stream(namespaces)).toArray(String[]::new))
                .run();
    }

    private static List<String> sourceNames(ConfigurableEnvironment environment) {
        return environment.getPropertySources().stream().map(PropertySource::getName).collect(Collectors.toList());
    }

    /**
     * Empty configuration, so only the bootstrap path contributes settings.
     */
    @Configuration(proxyBeanMethods = false)
    static class App {
    }
}
