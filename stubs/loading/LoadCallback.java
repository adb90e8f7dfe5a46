// Stand-in for emoji2's MetadataRepoLoaderCallback: told the loaded metadata or the failure.
package loading;

import runtime.ResourceHolder;

public interface LoadCallback {
    void onLoaded(ResourceHolder repo);

    void onFailed(Throwable error);
}
