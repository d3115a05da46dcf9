package org.zenritec.apollo.sdk.env;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zenritec.apollo.stub.ApolloServerStub;
import org.zenritec.core.bootstrap.config.AppPropertySourceExeption;

class ApolloPropertySourceBuilderTest {

    @TempDir
    static Path data;

    static ApolloServerStub apollo;

    @BeforeAll
    static void startApollo() throws IOException {
        Files.createDirectories(data.resolve("demo"));
        Files.writeString(data.resolve("demo/gateway.yaml"), "server:\n  port: 8080\n  path: /api\n");
        apollo = new ApolloServerStub(data, 0);
        System.setProperty("app.id", "demo");
        System.setProperty("env", "dev");
        System.setProperty("apollo.meta", apollo.getAddress());
        System.setProperty("apollo.cacheDir", data.resolve("cache").toString());
    }

    @AfterAll
    static void stopApollo() {
        apollo.close();
    }

    @Test
    void refusesKeyArgumentsOtherThanDcEnvNamespace() {
        ApolloPropertySourceBuilder builder = new ApolloPropertySourceBuilder();

        assertThatThrownBy(() -> builder.buildPropertySource("properties", true, "dc1", "dev"))
                .isInstanceOf(AppPropertySourceExeption.class)
                .hasMessageContaining("Apollo");
        assertThatThrownBy(() -> builder.buildPropertySource("properties", true, "dc1", "dev", "application", "x"))
                .isInstanceOf(AppPropertySourceExeption.class);
    }

    @Test
    void readsAYamlNamespaceAsDottedKeys() {
        ApolloPropertySource source = new ApolloPropertySourceBuilder(new ApolloPropertySourceFileFormat("yaml"))
                .buildPropertySource("yaml", true, "dc1", "dev", "gateway");

        assertThat(source.getName()).isEqualTo("dc1,dev,gateway");
        assertThat(source.getProperty("server.port")).isEqualTo(8080);
        assertThat(source.getProperty("server.path")).isEqualTo("/api");
    }
}
