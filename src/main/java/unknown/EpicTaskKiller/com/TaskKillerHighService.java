package unknown.EpicTaskKiller.com;

// The auto killer at the high level, under the name the screens start and look for.
public class TaskKillerHighService extends TaskKillerService {
}
