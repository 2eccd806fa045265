package unknown.EpicTaskKiller.com;

// The auto killer at the middle level, under the name the screens start and look for.
public class TaskKillerMiddleService extends TaskKillerService {
}
