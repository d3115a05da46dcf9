package org.zenritec.apollo.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertySource;

/**
 * Example app: takes namespaces from Apollo through both paths, prints a few of their values, then ends.
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        // Try-with-resources closes the context, so the app ends once the values are printed.
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            ConfigurableEnvironment environment = context.getEnvironment();
            System.out.println("apollo.* settings, namespace application:");
            print(environment, "greeting", "owner");
            System.out.println("spring.bootstrap.config.apollo.* settings, namespace infra:");
            print(environment, "infra.timeout", "infra.region");
            // Keeps only sources whose names match the two forms seen from Apollo: the fixed
            // "ApolloBootstrapPropertySources" and the "bootstrapProperties-" prefix.
            environment.getPropertySources().stream().map(PropertySource::getName)
                    .filter(name -> name.equals("ApolloBootstrapPropertySources") || name.startsWith("bootstrapProperties-"))
                    .forEach(name -> System.out.println("property source from Apollo: " + name));
        }
    }

    private static void print(ConfigurableEnvironment environment, String... keys) {
        for (String key : keys) {
            // A key with no value prints as "null".
            System.out.println("  " + key + " = " + environment.getProperty(key));
        }
    }
}
