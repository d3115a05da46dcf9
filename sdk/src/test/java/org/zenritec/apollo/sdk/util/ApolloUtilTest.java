package org.zenritec.apollo.sdk.util;

import static org.assertj.core.api.Assertions.assertThat;

import com.ctrip.framework.apollo.model.ConfigChangeEvent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.env.MockEnvironment;
import org.zenritec.apollo.stub.ApolloServerStub;

class ApolloUtilTest {

    @TempDir
    static Path data;

    static ApolloServerStub apollo;

    @BeforeAll
    static void startApollo() throws IOException {
        Files.createDirectories(data.resolve("demo"));
        Files.writeString(data.resolve("demo/application.properties"), "shared=from application\napp.name=demo\n");
        Files.writeString(data.resolve("demo/infra.properties"), "shared=from infra\ninfra.timeout=30\n");
        Files.writeString(data.resolve("demo/watched.properties"), "note=a\nfeature.flag=off\n");
        apollo = new ApolloServerStub(data, 0);
        System.setProperty("app.id", "demo");
        System.setProperty("env", "dev");
        System.setProperty("apollo.meta", apollo.getAddress());
        System.setProperty("apollo.cacheDir", data.resolve("cache").toString());
        System.setProperty("apollo.longPollingInitialDelayInMills", "100");
    }

    @AfterAll
    static void stopApollo() {
        apollo.close();
    }

    @Test
    void readsNamespacesWithTheFirstNamespaceWinningAKey() {
        Properties properties = ApolloUtil.getConfigProperties(new String[] {"application", " ", "infra"});

        assertThat(properties).containsEntry("shared", "from application").containsEntry("app.name", "demo")
                .containsEntry("infra.timeout", "30");
        assertThat(ApolloUtil.getConfigMap(Arrays.asList("infra", "application")))
                .containsEntry("shared", "from infra").containsEntry("app.name", "demo");
    }

    @Test
    void tellsAListenerOnlyOfChangesToItsInterestedKeys() throws Exception {
        CompletableFuture<ConfigChangeEvent> anyChange = new CompletableFuture<>();
        CompletableFuture<ConfigChangeEvent> interestedChange = new CompletableFuture<>();
        ApolloUtil.addConfigChangeListener("watched", anyChange::complete);
        ApolloUtil.addConfigChangeListener("watched", interestedChange::complete, null, new String[] {"feature."});

        Files.writeString(data.resolve("demo/watched.properties"), "note=b\nfeature.flag=off\n");
        assertThat(anyChange.get(20, TimeUnit.SECONDS).isChanged("note")).isTrue();
        assertThat(interestedChange).isNotDone();

        Files.writeString(data.resolve("demo/watched.properties"), "note=b\nfeature.flag=on\n");
        ConfigChangeEvent change = interestedChange.get(20, TimeUnit.SECONDS);
        assertThat(change.getChange("feature.flag").getNewValue()).isEqualTo("on");
    }

    @Test
    void obtainLooksUpTheKeyThenTheSpringSettingThenTheDefault() {
        MockEnvironment environment = new MockEnvironment().withProperty("apollo.env", "dev")
                .withProperty("spring.profiles.active", "test")
                .withProperty("spring.application.name", "app")
                .withProperty("spring.application.group", "group")
                .withProperty("apollo.load-qps", "7");

        assertThat(ApolloUtil.obtainApolloEnv(environment)).isEqualTo("dev");
        assertThat(ApolloUtil.obtainSpringBootstrapApolloEnv(environment)).isEqualTo("test");
        assertThat(ApolloUtil.obtainApolloEnv(new MockEnvironment())).isEqualTo("default");
        assertThat(ApolloUtil.obtainApolloAppId("apollo.app-id", environment)).isEqualTo("app");
        assertThat(ApolloUtil.obtainApolloCluster(environment)).isEqualTo("group");
        assertThat(ApolloUtil.obtainApolloCluster(new MockEnvironment())).isEqualTo("default");
        assertThat(ApolloUtil.obtainApolloDc("apollo.dc", environment)).isNull();
        assertThat(ApolloUtil.obtainApolloCachePath("apollo.cache-path", environment))
                .isEqualTo(System.getProperty("java.io.tmpdir"));
        assertThat(ApolloUtil.obtainApolloLoadQps("apollo.load-qps", environment)).isEqualTo(7);
        assertThat(ApolloUtil.obtainApolloPollQps("apollo.poll-qps", environment)).isEqualTo(2);
        assertThat(ApolloUtil.obtainApolloEnv(null)).isNull();
    }
}
