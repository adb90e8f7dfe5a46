// Stand-in for a library type n_2's last kind only checks for null.
package widget;

public final class Component {
}
