// Stand-in for the Play Age Signals library (obfuscated as n5): the age signals manager.
package n5;

public interface c_2 {
}
