package org.zenritec.apollo.sdk.env;

import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.junit.jupiter.api.Test;
import org.zenritec.core.bootstrap.config.AppPropertySourceExeption;

class ApolloPropertySourceBuilderTest {

    @Test
    void refusesKeyArgumentsOtherThanDcEnvNamespace() {
        ApolloPropertySourceBuilder builder = new ApolloPropertySourceBuilder();

        assertThatThrownBy(() -> builder.buildPropertySource("properties", true, "dc1", "dev"))
                .isInstanceOf(AppPropertySourceExeption.class)
                .hasMessageContaining("Apollo");
        assertThatThrownBy(() -> builder.buildPropertySource("properties", true, "dc1", "dev", "application", "x"))
                .isInstanceOf(AppPropertySourceExeption.class);
    }
}
