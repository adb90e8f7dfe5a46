// Stand-in for an obfuscated Block Store internal (v4): the client a store call is made through.
package v4;

public interface b_2 {
}
