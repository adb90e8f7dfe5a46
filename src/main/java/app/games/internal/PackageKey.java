/*
 * Wraps a package name as Play services API options. Equality and hashing depend only on the name,
 * so keys for the same package match.
 */
package app.games.internal;

import java.util.Objects;

/**
 * Holds the application's package name.
 */
public final class PackageKey implements com.google.android.gms.common.api.Api.ApiOptions {

  public final String packageName;

  public PackageKey(String packageName) {
    this.packageName = packageName;
  }

  @Override
  public final boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    // Identity skips the field comparison. Objects.equals treats two null names as equal.
    if (object != this) {
      if (!(object instanceof PackageKey)) {
        return false;
      }

      PackageKey that = (PackageKey) object;
      if (!Objects.equals(this.packageName, that.packageName)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final int hashCode() {
    // Equal names always give equal hashes, keeping hashCode consistent with equals.
    return Objects.hash(9, this.packageName);
  }
}
