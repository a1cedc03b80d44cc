// Stand-in for Java 21's java.lang.MatchException on the Java 17 test JVM (no artifact): the Places SDK's bytecode
// names it (a switch's no-match throw), so verifying that class fails without it. Android's D8 supplies it on devices.
// pom.xml compiles it into target/jdk (javac --patch-module java.base=stubs/jdk) and surefire's argLine runs the tests
// with --patch-module=java.base=target/jdk.
package java.lang;

public final class MatchException extends RuntimeException {
    public MatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
